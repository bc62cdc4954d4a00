/*
 * A public class with no fields or methods.
 */
package cmslist;

public class CmsConfig {
}
