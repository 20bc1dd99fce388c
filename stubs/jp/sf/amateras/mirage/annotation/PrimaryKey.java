// Stand-in for Mirage (not fetched).
package jp.sf.amateras.mirage.annotation;

public @interface PrimaryKey {
}
