/*
 * Empty abstract base type that the live login controller and room presenter extend.
 */
package com.sylevo.cp365.suixinbo.login;

public abstract class LiveBase {
}
