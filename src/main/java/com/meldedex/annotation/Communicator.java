/*
 * Runtime annotation for types carrying four string values, which any code that reads it by
 * reflection can look up.
 */
package com.meldedex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Communicator {

	abstract String sendOurSelf();

	abstract String sendMySelf();

	abstract String getOurSelf();

	abstract String getMySelf();
}
