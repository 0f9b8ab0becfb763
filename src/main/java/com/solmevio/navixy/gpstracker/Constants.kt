/*
 * Shared string constants: a server address formed from a host and port 8082, keys naming the
 * tracker alarm types, the preference key for a saved Bluetooth address, and keys for playlist and
 * genre extras.
 */
package com.solmevio.navixy.gpstracker

const val VALATEK_BASE_URL = "tracker-host.example"
/**
 * Built at compile time from the host constant plus ":8082"; it carries no scheme prefix.
 */
const val SERVER_BASE_URL: String = "$VALATEK_BASE_URL:8082"

const val IGNITION_ALARM = "ignition_alarm"
const val MOVE_ALARM = "move_alarm"
const val OVERSPEED_ALARM = "overspeed_alarm"
const val CUTOFF_ALARM = "cutoff_alarm"
const val DEFENCE_ALARM = "defence_alarm"
const val IDLE_ALARM = "idle_alarm"
const val VIBRATION_ALARM = "vibration_alarm"
const val TOW_ALARM = "tow_alarm"
const val LOW_BATTERY_ALARM = "low_battery_alarm"
/**
 * PreferenceUtil stores the default Bluetooth address under this key.
 */
const val BT_ADDR = "btaddr"

const val EXTRA_PLAYLIST = "extra_playlist"
const val EXTRA_PLAYLIST_ID = "extra_playlist_id"
const val EXTRA_PLAYLIST_TYPE = "type"
const val EXTRA_GENRE = "extra_genre"
