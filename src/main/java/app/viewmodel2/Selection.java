package app.viewmodel2;

/**
 * The item picked in a list screen, held by ListViewModel and StatusViewModel.
 */
public class Selection {
}
