package com.meldedex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tells which user interface element should be used to get the value of the annotated field from the user.
 */
@Retention(value=RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)

public @interface UI {
	/**
	 * The enum is nested in the annotation, so code refers to it as UI.UI_ELEMNTS.
	 */
	public enum UI_ELEMNTS{
		textField,comboBox,checkBox,radioButton
	}
	public abstract UI_ELEMNTS UserInterFaceElement();

}
