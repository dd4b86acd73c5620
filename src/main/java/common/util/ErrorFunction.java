/*
 * Computes erf(z) from a fixed polynomial in t = 1/(1 + 0.3275911|z|), multiplied by exp(-z²).
 */
package common.util;

/**
 * Approximates the error function.
 */
public class ErrorFunction {
    
    public static double erf( double z ) {
        double t = 1.0 / ( 0.3275911 * Math.abs( z ) + 1.0 );
        
        // use Horner's method
        double ans =
                1.0
                        - Math.exp( Math.abs( z ) * -Math.abs( z ) )
                        * ( t * ( ( ( ( 1.061405429 * t + -1.453152027 ) * t + 1.421413741 ) * t + -0.284496736 ) * t + 0.254829592 ) );
        // erf is odd, so the value for |z| is negated when z is negative; for example, erf(-1) is
        // returned as -erf(1).
        if ( z < 0.0 ) {
            return -ans;
        } else {
            return ans;
        }
    }
    
}
