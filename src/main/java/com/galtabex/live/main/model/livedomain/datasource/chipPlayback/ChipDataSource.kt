package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

/**
 * Readable from anywhere, but only code in this file can reassign it.
 */
var CHIP_ID = "chip_id"
    private set
