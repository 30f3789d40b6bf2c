# Stand-in for the player's api server: prints each POST's path and body, answers 200.
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers["Content-Length"]))
        print(self.path, body.decode(), flush=True)
        self.send_response(200)
        self.end_headers()


HTTPServer(("localhost", int(sys.argv[1])), Handler).serve_forever()
