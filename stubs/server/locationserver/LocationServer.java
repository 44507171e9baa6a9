// Stand-in for the location server that the app talks to (named in the app only as
// location-server.example). It keeps groups in memory and serves the app's three requests over
// https: newgroup, joingroup and update. Start: java stubs/server/locationserver/LocationServer.java PORT KEYSTORE PASSWORD
package locationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LocationServer implements HttpHandler {
    private final Map<String, Group> groups = new HashMap<>();
    private int lastGroupNumber = 0;

    private static class Member {
        String latitude;
        String longitude;
        String distance = "4";
    }

    private static class Group {
        final Map<String, Member> members = new LinkedHashMap<>();
        String newestMessage = "";

        String addMember() {
            String id = String.valueOf( members.size() + 1 );
            members.put( id, new Member() );
            return id;
        }
    }

    public static void main( String[] args ) throws Exception {
        HttpsServer server = serve( Integer.parseInt( args[0] ), args[1], args[2], new LocationServer() );
        System.out.println( "Location server on https://localhost:" + server.getAddress().getPort() + "/" );
    }

    /** Serves https on localhost with the key pair in a PKCS12 key store; port 0 takes a free one. */
    public static HttpsServer serve( int port, String keystore, String password, HttpHandler handler ) throws Exception {
        char[] secret = password.toCharArray();
        KeyStore keys = KeyStore.getInstance( "PKCS12" );
        try ( InputStream in = new FileInputStream( keystore ) ) {
            keys.load( in, secret );
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance( KeyManagerFactory.getDefaultAlgorithm() );
        keyManagers.init( keys, secret );
        SSLContext ssl = SSLContext.getInstance( "TLS" );
        ssl.init( keyManagers.getKeyManagers(), null, null );

        HttpsServer server = HttpsServer.create( new InetSocketAddress( "localhost", port ), 0 );
        server.setHttpsConfigurator( new HttpsConfigurator( ssl ) );
        server.createContext( "/", handler );
        server.start();
        return server;
    }

    /** Sends a JSON reply that no cache keeps. */
    public static void send( HttpExchange exchange, String json ) throws IOException {
        byte[] body = json.getBytes( StandardCharsets.UTF_8 );
        exchange.getResponseHeaders().set( "Content-Type", "application/json; charset=utf-8" );
        exchange.getResponseHeaders().set( "Cache-Control", "no-cache" );
        exchange.sendResponseHeaders( 200, body.length );
        try ( OutputStream out = exchange.getResponseBody() ) {
            out.write( body );
        }
    }

    @Override
    public synchronized void handle( HttpExchange exchange ) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for ( String pair : raw == null ? new String[0] : raw.split( "&" ) ) {
            int equals = pair.indexOf( '=' );
            if ( equals > 0 )
                query.put( URLDecoder.decode( pair.substring( 0, equals ), StandardCharsets.UTF_8 ),
                        URLDecoder.decode( pair.substring( equals + 1 ), StandardCharsets.UTF_8 ) );
        }
        send( exchange, answer( query ) );
    }

    private String answer( Map<String, String> query ) {
        Group group = groups.get( query.get( "group" ) );
        switch ( query.getOrDefault( "request", "" ) ) {
            case "newgroup":
                String number = String.valueOf( ++lastGroupNumber );
                group = new Group();
                groups.put( number, group );
                return json( "group", number, "id", group.addMember() );
            case "joingroup":
                return group == null ? "{}" : json( "id", group.addMember() );
            case "update":
                String id = query.get( "id" );
                Member member = group == null ? null : group.members.get( id );
                if ( member == null )
                    return "{}";
                member.latitude = query.get( "latitude" );
                member.longitude = query.get( "longitude" );
                member.distance = query.getOrDefault( "distance", "4" );
                String message = query.getOrDefault( "message", "" );
                if ( !message.isEmpty() )
                    group.newestMessage = id + ": " + message;

                StringJoiner distances = new StringJoiner( ", " );
                for ( Map.Entry<String, Member> each : group.members.entrySet() ) {
                    String distance = each.getValue().distance;
                    distances.add( each.getKey() + ": " + ( distance.equals( "4" ) ? "?" : distance ) );
                }
                return json( "status1", group.newestMessage, "status2", distances.toString() );
            default:
                return "{}";
        }
    }

    private static String json( String... namesAndValues ) {
        StringJoiner object = new StringJoiner( ", ", "{", "}" );
        for ( int i = 0; i < namesAndValues.length; i += 2 )
            object.add( quote( namesAndValues[i] ) + ": " + quote( namesAndValues[i + 1] ) );
        return object.toString();
    }

    private static String quote( String text ) {
        StringBuilder out = new StringBuilder( "\"" );
        for ( char c : text.toCharArray() ) {
            if ( c == '"' || c == '\\' )
                out.append( '\\' ).append( c );
            else if ( c < 0x20 )
                out.append( String.format( "\\u%04x", (int) c ) );
            else
                out.append( c );
        }
        return out.append( '"' ).toString();
    }
}
