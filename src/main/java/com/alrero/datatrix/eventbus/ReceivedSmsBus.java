/*
 * Keeps one process-wide PublishSubject of Boolean: setSmsReceived pushes a value to every current
 * subscriber, and getSmsReceived hands out the same subject as an Observable. Values sent before a
 * subscription are not replayed to it.
 */
package com.alrero.datatrix.eventbus;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ReceivedSmsBus{

    private static ReceivedSmsBus receivedSmsBus = null;
    private PublishSubject<Boolean> subject = PublishSubject.create();

    public  static ReceivedSmsBus instanceOf(){
        if (receivedSmsBus == null){
            receivedSmsBus = new ReceivedSmsBus();
        }
        return receivedSmsBus;
    }

    public void setSmsReceived (Boolean i){
        subject.onNext(i);
    }

    public Observable<Boolean> getSmsReceived(){
        return subject;
    }
}
