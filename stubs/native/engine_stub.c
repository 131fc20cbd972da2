/*
 * Stand-in for the native libraries that the app loads with System.loadLibrary
 * (stlport_shared, FacialOutline, makeupengine). The code declares no native method,
 * so an empty shared library is all that loading needs. The build compiles this file
 * once under each of the three names.
 */
