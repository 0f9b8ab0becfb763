/*
 * Declares Permissions as an empty singleton object without any members.
 */
package com.cyrotec.totalbt

object Permissions
