/*
 * Declares ConfirmDialog as an empty class with no members or behavior.
 */
package com.ixlevel.whochat.imkit.chat.session.dialog

class ConfirmDialog
