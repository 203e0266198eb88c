/*
 * Extension that returns an EditText's current text converted to a String.
 */
package com.bravalio.consume.sys

import android.widget.EditText

fun EditText.getEtString(): String = this.text.toString()
