package com.meldedex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that a field <strong>in relation table</strong>  is a foreign key of a specific field into another table
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ForeignKey {
	/**
	 * A raw Class lets any type be named. The suppression silences the warning this causes.
	 */
	@SuppressWarnings("rawtypes")
	abstract Class table();
	abstract String id();
}
