package dk.sylano.snipergameresources;

public enum ScaledBitmapFactory$Scale {
	WIDTH, HEIGHT;
}
