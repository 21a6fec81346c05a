/*
 * Marks fields for reflective creation; runtime retention lets the injectors find it with
 * getAnnotation.
 */
package tv.telnevia.vs.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectPresenter {
}
