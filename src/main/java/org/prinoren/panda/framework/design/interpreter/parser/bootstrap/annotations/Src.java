/*
 * Declares an annotation for method parameters that is retained at runtime and carries one
 * required string value.
 */
package org.prinoren.panda.framework.design.interpreter.parser.bootstrap.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Src {

    String value();

}
