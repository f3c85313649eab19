package com.ixnemex.app.viewmodels

import androidx.lifecycle.ViewModel

/**
 * ViewModel held by the results and booking screens. Both screens send their requests themselves,
 * so it carries no state.
 */
class SrpViewModel : ViewModel()
