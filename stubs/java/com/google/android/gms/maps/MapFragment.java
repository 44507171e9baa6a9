// Stand-in for Play services' map fragment: shows one solid placeholder instead of a rendered map
// and hands its map to the ready callback on the main thread.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final c map = new c();

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View placeholder = new View( getActivity() );
        placeholder.setBackgroundColor( 0xFF4A7A4C );
        return placeholder;
    }

    public void a( h callback ) {
        new Handler( Looper.getMainLooper() ).post( () -> callback.a( map ) );
    }
}
