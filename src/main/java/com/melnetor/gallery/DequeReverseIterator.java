/*
 * Iterates the deque's circular array from tail to head, stepping the cursor back before each
 * read. The head is captured as a fence, and a moved head or a null slot triggers a
 * ConcurrentModificationException.
 */
package com.melnetor.gallery;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the deque from tail back to head.
 */
class DequeReverseIterator
    implements Iterator
{

    DequeReverseIterator(ArrayDeque deque)
    {
        this.deque = deque;
        cursor = deque.tail;
        fence = deque.head;
        lastReturned = -1;
    }

    public boolean hasNext()
    {
        return cursor != fence;
    }

    public Object next()
    {
        if(cursor == fence)
            throw new NoSuchElementException();
        // the element array length is a power of two, so masking wraps the index
        cursor = (cursor - 1) & (deque.elements.length - 1);
        Object obj = deque.elements[cursor];
        if(deque.head != fence || obj == null)
        {
            throw new ConcurrentModificationException();
        } else
        {
            lastReturned = cursor;
            return obj;
        }
    }

    public void remove()
    {
        if(lastReturned < 0)
        {
            throw new IllegalStateException();
        } else
        {
            // When delete returns false, the cursor steps forward one slot and the fence is reread
            // from the head.
            if(!deque.delete(lastReturned))
            {
                // With 8 slots, a cursor of 7 wraps forward to (7 + 1) & 7, which is 0.
                cursor = (cursor + 1) & (deque.elements.length - 1);
                fence = deque.head;
            }
            // Clearing this makes a second remove without an intervening next throw an
            // IllegalStateException.
            lastReturned = -1;
            return;
        }
    }

    final ArrayDeque deque;
    private int cursor;
    private int lastReturned;
    private int fence;
}
