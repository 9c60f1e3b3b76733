package com.meldedex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that a field refers to a downloadable file
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Downloadable {
	/**
	 * the folder that the file is located in at its source
	 */
	public abstract String srcFolder();
	/**
	 * the folders that the file will be located in after downloading
	 */
	public abstract String[] destFolder();

	/**
	 * Nothing here limits the range of priority or gives it an order; code that reads the
	 * annotation decides.
	 */
	public abstract int priority();

	/**
	 * The array length is not checked here.
	 */
	public abstract int[] imageSize();
}
