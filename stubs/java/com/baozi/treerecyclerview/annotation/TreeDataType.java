// This project's stand-in for TreeRecyclerView's TreeDataType (the library is served by no
// registry): marks a data class with the TreeItem class that shows it; ItemHelperFactory reads it.
package com.baozi.treerecyclerview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TreeDataType {
    /** The TreeItem subclass (with a no-argument constructor) that shows this data. */
    Class<?> iClass();
}
