/*
 * Declares an empty final class with no fields or methods.
 */
package com.telbeza.testzapp.adapters;

public final class MatchTheColumnMultipleChoiceAdapter$$ExternalSyntheticBackport0 {}
