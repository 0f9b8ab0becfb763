/*
 * Holds one point record: number, ID, code and x, y, z as text.
 */
package com.cyrotec.totalbt

data class LeicaPoint(val PointNo:Int,val PointID:String,val x:String,val y:String,val z:String,val code:String)
