package app.handler;

/** What a store list row hands its clicks to; the rows take one as they are bound. */
public interface ClickHandler {
}
