// Stand-in for Firebase's `Firebase` entry object (firebase-common is not served): the receiver of `Firebase.database`.
package com.google.firebase

object Firebase
