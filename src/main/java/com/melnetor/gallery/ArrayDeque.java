/*
 * Adds at the front, removes from the back and deletes from the middle; the array doubles as soon
 * as its last free slot fills.
 */
package com.melnetor.gallery;

/**
 * Circular array deque. The array length is always a power of two, head is the first occupied
 * slot and tail the slot after the last element; head == tail means empty.
 */
class ArrayDeque<E> {

    Object[] elements = new Object[16];
    int head;
    int tail;

    public boolean offerFirst(E e) {
        // Masking wraps the index: with 16 slots and head 0, head becomes 15.
        head = (head - 1) & (elements.length - 1);
        elements[head] = e;
        // head meeting tail means the array is full, so it grows at once.
        if (head == tail) {
            doubleCapacity();
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public E pollLast() {
        int t = (tail - 1) & (elements.length - 1);
        E result = (E) elements[t];
        // A null slot before tail means the deque is empty, so null must never be offered.
        if (result == null) {
            return null;
        }
        elements[t] = null;
        tail = t;
        return result;
    }

    /**
     * Removes the element at index i by shifting the shorter side over it. Returns true when the
     * elements after i moved back one slot, false when the ones before it moved forward.
     */
    boolean delete(int i) {
        final int mask = elements.length - 1;
        // These are the wrapped distances to each end; with 16 slots, head 14, i 1 and tail 4,
        // front and back are both 3, so the back side moves.
        final int front = (i - head) & mask;
        final int back = (tail - i) & mask;
        if (front < back) {
            if (head <= i) {
                System.arraycopy(elements, head, elements, head + 1, front);
            } else {
                // Wrapped front: shift 0..i-1 up, move the last slot to 0, then shift head..mask-1
                // up.
                System.arraycopy(elements, 0, elements, 1, i);
                elements[0] = elements[mask];
                System.arraycopy(elements, head, elements, head + 1, mask - head);
            }
            elements[head] = null;
            head = (head + 1) & mask;
            return false;
        } else {
            if (i < tail) {
                System.arraycopy(elements, i + 1, elements, i, back);
                tail = tail - 1;
            } else {
                // Wrapped back: the mirror of the wrapped front case.
                System.arraycopy(elements, i + 1, elements, i, mask - i);
                elements[mask] = elements[0];
                System.arraycopy(elements, 1, elements, 0, tail);
                tail = (tail - 1) & mask;
            }
            return true;
        }
    }

    private void doubleCapacity() {
        int n = elements.length;
        int r = n - head;
        Object[] a = new Object[n << 1];
        // The array is full with n elements, so copying head..end and then 0..head-1 puts them in
        // order from 0.
        System.arraycopy(elements, head, a, 0, r);
        System.arraycopy(elements, 0, a, r, head);
        elements = a;
        head = 0;
        tail = n;
    }
}
