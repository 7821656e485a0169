/*
 * An empty class with no fields, methods or base type.
 */
package com.alrero.datatrix.ui.BaseClass;

public class MeditFragment
{
}
