package unnamed;

/** Concrete pointer-aware canvas. */
final class GameCanvas extends PointerCanvas {
}
