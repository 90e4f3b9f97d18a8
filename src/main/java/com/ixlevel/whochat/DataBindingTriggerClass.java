/*
 * Declares an empty public class; its body has no members.
 */
package com.ixlevel.whochat;

public class DataBindingTriggerClass {
}
