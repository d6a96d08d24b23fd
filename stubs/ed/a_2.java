/* Small replacement for the splash-screen library's settings object (shrunk name ed.a_2):
 * the app fills it in from ec.a_2.a(config); ec.a_2 then builds and animates the splash from it.
 * The setters keep their shrunk names; ec.a_2 reads the public fields. */
package ed;

public class a_2 {

    // Background and its reveal.
    public int backgroundColorRes;              // g(int): colour resource
    public int revealDuration = 1000;           // h(int): ms
    public int revealFlagX = 2;                 // l(int): 1 = from left, 2 = centre, 4 = from right
    public int revealFlagY = 2;                 // m(int): 1 = from top, 2 = centre, 4 = from bottom

    // Logo.
    public int logoDrawableRes;                 // i(int): drawable resource
    public int logoDuration = 1000;             // j(int): ms
    public az.b_2 logoTechnique = az.b_2.Bounce; // a(az.b_2)

    // Path drawing settings. Stored only: nothing in the app gives a path to draw.
    public int pathOriginalHeight;              // d(int)
    public int pathOriginalWidth;               // e(int)
    public int pathStrokeDuration;              // n(int): ms
    public int pathStrokeSize;                  // b(int)
    public int pathStrokeColorRes;              // c(int): colour resource
    public int pathFillDuration;                // o(int): ms
    public int pathFillColorRes;                // a(int): colour resource

    // Title.
    public String titleText;                    // a(String)
    public int titleColorRes;                   // f(int): colour resource
    public float titleSizeSp = 24f;             // a(float): text size in sp
    public int titleDuration = 1000;            // k(int): ms
    public az.b_2 titleTechnique = az.b_2.FlipInX; // b(az.b_2)
    public String titleFontAsset;               // b(String): asset path of a font file

    public void g(int colorRes) { backgroundColorRes = colorRes; }
    public void h(int ms) { revealDuration = ms; }
    public void l(int flag) { revealFlagX = flag; }
    public void m(int flag) { revealFlagY = flag; }

    public void i(int drawableRes) { logoDrawableRes = drawableRes; }
    public void j(int ms) { logoDuration = ms; }
    public void a(az.b_2 technique) { logoTechnique = technique; }

    public void d(int height) { pathOriginalHeight = height; }
    public void e(int width) { pathOriginalWidth = width; }
    public void n(int ms) { pathStrokeDuration = ms; }
    public void b(int size) { pathStrokeSize = size; }
    public void c(int colorRes) { pathStrokeColorRes = colorRes; }
    public void o(int ms) { pathFillDuration = ms; }
    public void a(int colorRes) { pathFillColorRes = colorRes; }

    public void a(String text) { titleText = text; }
    public void f(int colorRes) { titleColorRes = colorRes; }
    public void a(float sizeSp) { titleSizeSp = sizeSp; }
    public void k(int ms) { titleDuration = ms; }
    public void b(az.b_2 technique) { titleTechnique = technique; }
    public void b(String fontAssetPath) { titleFontAsset = fontAssetPath; }

    /** Whole splash time in ms: background reveal, then logo, then title, one after another. */
    public int totalDuration() {
        return revealDuration + logoDuration + titleDuration;
    }
}
