/*
 * Declares a memberless marker type for sections.
 */
package com.ixlevel.whochat.ui.fragment.dashboard

interface Section
