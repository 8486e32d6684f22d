/*
 * Holds one word entry as a Serializable data class, so it can travel wherever java.io
 * serialization is required.
 */
package com.zenletia.galtabex.lesson.practice.model

import java.io.Serializable

/**
 * Every property is mutable, and only mnemonic and collocation may be null; the generated equals
 * and hashCode compare all thirteen properties.
 */
data class WordInfo(var chineseExample: String,
                  var chineseExplanation: String,
                  var enToEn: String,
                  var englishExample: String,
                  var id: String,
                  var phoneticSymbol: String,
                  var voice: String,
                  var word: String,
                  var wordPos: String,
                  var wordPosClass: String,
                  var wordType: String,
                    var mnemonic: String?,  //助记
                    var collocation: String?    //搭配
                  ) : Serializable
