/*
 * Single callback that delivers the chosen adult and child counts as strings.
 */
package com.ixnemex.app.interfaces

interface SelectTravellerInterface {
    fun onDoneClicked(adults:String,children:String);
}
