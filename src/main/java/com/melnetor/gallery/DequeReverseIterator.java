package com.melnetor.gallery;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the deque from tail back to head; the fields hold the swapped ends.
 */
class DequeReverseIterator
    implements Iterator
{

    DequeReverseIterator(ArrayDeque arraydeque)
    {
        deque = arraydeque;
        head = deque.tail;
        tail = deque.head;
        lastReturned = -1;
    }

    public boolean hasNext()
    {
        return head != tail;
    }

    public Object next()
    {
        if(head == tail)
            throw new NoSuchElementException();
        // the element array length is a power of two, so masking wraps the index
        head = -1 + head & -1 + deque.elements.length;
        Object obj = deque.elements[head];
        // A moved head or an empty slot means the deque changed during the walk.
        if(deque.head != tail || obj == null)
        {
            throw new ConcurrentModificationException();
        } else
        {
            lastReturned = head;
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
            // Here a false result steps the cursor forward and rereads the fence from the deque's
            // head.
            if(!deque.delete(lastReturned))
            {
                head = 1 + head & -1 + deque.elements.length;
                tail = deque.head;
            }
            lastReturned = -1;
            return;
        }
    }

    final ArrayDeque deque;
    private int head;
    private int lastReturned;
    private int tail;
}
