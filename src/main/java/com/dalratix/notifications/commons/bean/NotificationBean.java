package com.dalratix.notifications.commons.bean;

import java.io.Serializable;

/**
 * Représente les notifications
 */
public class NotificationBean implements Serializable
{
	/**
	 * Changing this breaks deserialization of instances already stored in serialized form.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Le nom de l'application de la notification
	 */
	private String nomAppli;

	/**
	 * Le titre de la notification
	 */
	private String titre;

	/**
	 * Le texte de la notification
	 */
	private String texte;

	/**
	 * Kept as a formatted string rather than a time value, so it cannot be ordered reliably.
	 */
	private String heure;

	/**
	 * Le nombre de titres similaires dans la liste
	 */
	private int cptTitre = 1;

	/**
	 * Le nombre d'éléments similaires dans la liste
	 */
	private int cptTexte = 1;

	/**
	 * Le type de la notification
	 */
	private int type;

	/**
	 * @return the titre
	 */
	public String getTitre()
	{
		return titre;
	}

	/**
	 * @param titre the titre to set
	 */
	public void setTitre(String titre)
	{
		this.titre = titre;
	}

	/**
	 * @return the heure
	 */
	public String getHeure()
	{
		return heure;
	}

	/**
	 * @param heure the heure to set
	 */
	public void setHeure(String heure)
	{
		this.heure = heure;
	}



	/**
	 * Always false here; subclasses for each notification kind are expected to override these
	 * three.
	 */
	public boolean isSms()
	{
		return false;   
	}

	public boolean isAccessibility()
	{
		return false;   
	}

	public boolean isIntent()
	{
		return false;   
	}

	public int getCptTitre()
	{
		return cptTitre;
	}

	/**
	 * @param cptTitre the cptTitre to set
	 */
	public void setCptTitre(int cptTitre)
	{
		this.cptTitre = cptTitre;
	}

	/**
	 * @return the cptTexte
	 */
	public int getCptTexte()
	{
		return cptTexte;
	}

	/**
	 * @param cptTexte the cptTexte to set
	 */
	public void setCptTexte(int cptTexte)
	{
		this.cptTexte = cptTexte;
	}

	/**
	 * @return the texte
	 */
	public String getTexte()
	{
		return texte;
	}


	/**
	 * @param notifText
	 *            the texte to set
	 */
	public void setTexte(String notifText)
	{
		this.texte = notifText;
	}

	/**
	 * @return the type
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type)
	{
		this.type = type;
	}

	public String getNomAppli()
	{
		return nomAppli;
	}

	public void setNomAppli(String appli)
	{
		this.nomAppli = appli;
	}

}
