/*
 * Accessibility service with an empty body that inherits all behavior from
 * NotificationAccessibilityService.
 */
package com.welveto.notifierpro;

import com.welveto.service.NotificationAccessibilityService;

public class NotifierProAccessibilityService extends NotificationAccessibilityService{
}
