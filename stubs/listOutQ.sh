#!/bin/sh
# Stand-in for the filtering subsystem's output queue listing (/opt/XRXelf/xelfgui/listOutQ.sh):
# prints the name of each output queue, one a line: the queue folders under /opt/XRXelf/outq.
ls /opt/XRXelf/outq
