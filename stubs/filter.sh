#!/bin/sh
# Stand-in for the filter scripts of the filtering subsystem, installed under every name they have:
# /opt/XRXelf/lprmain/{addfilter,modifyfilter,deletefilter,tstprint,reconfigure}.sh and
# /opt/XRXelf/dsimain/{addfilter,modifyfilter,deletefilter,tstprint}.sh.
# A filter is one config file in /opt/XRXelf/configuration: <input queue>.lpr.config or
# <port>.dsi.config. Arguments: -i <input queue> (LPR) or -p <port> (DSI), -t <transform type>,
# -o <output queue>, -d <description>.
conf=/opt/XRXelf/configuration
case "$0" in
   */lprmain/*) kind=lpr; nofile=300 ;;
   *) kind=dsi; nofile=350 ;;
esac
while getopts i:p:t:o:d: opt; do
   case $opt in
      i|p) name=$OPTARG ;;
      t) type=$OPTARG ;;
      o) outq=$OPTARG ;;
      d) desc=$OPTARG ;;
      *) exit 1 ;;
   esac
done
file=$conf/$name.$kind.config

write() {
   if [ $kind = lpr ]; then
      printf 'filter.input.queue=%s\n' "$name" > "$file"
   else
      # the DSI server's settings, so that zalveTro -f runs this filter
      cat > "$file" <<CONFIG
server.port=$name
server.runinbackground=true
server.msg.path=/tmp
server.debug=false
server.iconified.console=false
filter.transform.cmd=/opt/XRXelf/dsimain/server/dsiXfrmPrinter.sh
filter.spool.path=/tmp
filter.purge.spooled.files=true
printer.lpr.cmd=lpr
printer.lpr.prt.arg=-P
printer.pstat.cmd=ls -l /opt/XRXelf/outq/$outq
printer.pstat.prt.arg=-P
CONFIG
   fi
   printf 'filter.output.queue=%s\nfilter.transform.type=%s\nfilter.description="%s"\n' \
      "$outq" "$type" "$desc" >> "$file"
}

case "$(basename "$0")" in
   addfilter.sh)
      mkdir -p $conf && write ;;
   modifyfilter.sh)
      # the shell keeps the low 8 bits of an exit status: 300 leaves as 44, 350 as 94
      [ -f "$file" ] || exit $nofile
      write ;;
   deletefilter.sh)
      rm "$file" ;;
   tstprint.sh)
      [ -f "$file" ] || exit 1
      queue=$(sed -n 's/^filter.output.queue=//p' "$file")
      [ -n "$queue" ] && [ -d "/opt/XRXelf/outq/$queue" ] || exit 1
      echo "%!PS test page of filter $name" > "/opt/XRXelf/outq/$queue/testpage.$name.$kind" ;;
   reconfigure.sh)
      for f in "$conf"/*.config; do
         [ -r "$f" ] && echo "reconfigured $(basename "$f"): $(grep -c . "$f") settings"
      done
      exit 0 ;;
   *) exit 1 ;;
esac
