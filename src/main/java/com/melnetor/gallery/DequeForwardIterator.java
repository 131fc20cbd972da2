/*
 * Iterates the deque's circular array from head to tail. The tail is captured as a fence, and next
 * throws a ConcurrentModificationException if the tail moves or a null slot is reached.
 */
package com.melnetor.gallery;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

class DequeForwardIterator
    implements Iterator
{

    DequeForwardIterator(ArrayDeque deque)
    {
        this.deque = deque;
        cursor = deque.head;
        fence = deque.tail;
        lastReturned = -1;
    }

    public boolean hasNext()
    {
        return cursor != fence;
    }

    public Object next()
    {
        // The cursor reaching the fence means every element has been returned.
        if(cursor == fence)
            throw new NoSuchElementException();
        else
        {
            Object obj = deque.elements[cursor];
            if(deque.tail != fence || obj == null)
            {
                throw new ConcurrentModificationException();
            } else
            {
                lastReturned = cursor;
                // the element array length is a power of two, so masking wraps the index
                cursor = (cursor + 1) & (deque.elements.length - 1);
                return obj;
            }
        }
    }

    public void remove()
    {
        if(lastReturned < 0)
        {
            throw new IllegalStateException();
        } else
        {
            // When delete returns true, the cursor backs up one slot, and the fence is reread
            // because the tail has moved.
            if(deque.delete(lastReturned))
            {
                // Masking wraps the index backwards, for example with 8 slots (0 - 1) & 7 gives 7.
                cursor = (cursor - 1) & (deque.elements.length - 1);
                fence = deque.tail;
            }
            // Resetting to -1 makes a second remove without an intervening next throw an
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
