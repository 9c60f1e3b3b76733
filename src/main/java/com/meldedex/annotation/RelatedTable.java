package com.meldedex.annotation;

import com.meldedex.dataBase.Model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation should be used at <strong>each field</strong> in <strong>parent</strong> table 
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RelatedTable {
	/**
	 * Only subclasses of Model may be named as the related table.
	 */
	abstract Class<? extends Model> table(); 
	/**
	 * myKeys and tablesIds are separate arrays, and nothing here makes their lengths match.
	 */
	abstract String[] myKeys();
	abstract String[] tablesIds();
}
