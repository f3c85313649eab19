/*
 * Mutable holder for a price range, its final bounds and an applied flag.
 */
package com.ixnemex.app.dto

class PriceValue(){
    var min:Double=0.0
    var max:Double=0.0
    var finalMin:Double=0.0
    var finalMax:Double=0.0
    var isApplied=false;
}
