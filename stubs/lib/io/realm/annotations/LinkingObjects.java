/*
 * Stand-in for io.realm.annotations.LinkingObjects (Realm Java), written from the app's models: a
 * field the store fills with the rows whose named link field points at the object. Kept at run
 * time, since the in-process store reads it by reflection.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LinkingObjects {
    String value();
}
