package app.viewmodel;

/**
 * The item picked in a list screen, held by ListViewModel and StatusViewModel.
 */
public class Selection {
}
