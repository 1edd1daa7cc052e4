/*
 * Declares an empty sealed abstract class, with no members, in the ldap package.
 */
package io.github.syvifen.ldap

/**
 * Only classes in this same source file can extend it, and it cannot be instantiated directly.
 */
sealed abstract class Dummy
