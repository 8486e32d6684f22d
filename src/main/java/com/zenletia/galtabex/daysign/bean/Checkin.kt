/*
 * Declares an empty class with no fields or methods.
 */
package com.zenletia.galtabex.daysign.bean

class Checkin
