/*
 * An author's id and name, both nullable; quotes point at authors by id.
 */
package model

class Author(val id: String?, val name: String?)
