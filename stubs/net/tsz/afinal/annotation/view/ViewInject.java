/*
 * Stand-in for afinal's @ViewInject (afinal is served by no registry here): FinalActivity fills the
 * annotated field with the view of this id, and binds a click on it to the named public method.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id();

	String click() default "";
}
