package app.ui

/**
 * The screen that hosts a StyleAdapter (StylesScreen); the adapter keeps it as presenter.
 */
interface StyleSelectionListener
