/*
 * Stand-in for io.realm.annotations.Ignore (Realm Java), written from the app's models. Kept at run
 * time, since the in-process store reads it by reflection.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
