/*
 * Declares an empty abstract base for activities that extends AppCompatActivity.
 */
package com.zenletia.galtabex

import androidx.appcompat.app.AppCompatActivity

abstract class KcActivity : AppCompatActivity()
