/*
 * Computes the 20-byte RIPEMD-160 digest of a char array, taking each char as one byte, or of
 * several strings joined in order. getHashValue resets the chaining words with RIPEInit, packs
 * each full 64-byte block little-endian into the sixteen context words and runs compress on it,
 * then passes the whole array to RIPEFinish. RIPEFinish pads the leftover bytes, appends the bit
 * length and compresses the last one or two blocks. compress runs two independent lines of eighty
 * RIPEStep calls over the context words and folds both into the five chaining words. Those two
 * arrays are the only state, so one instance carries one hash at a time.
 */
package discover.crypto;

/** 
 *
 * RIPEMD-160 hash class 
 * 
 */

public class RIPEMD160Hash extends HashBase{
    /**
     * Selectors for RIPEStep, each picking a bitwise mixing function and an additive constant. FF
     * through FJ are the left line's rounds in order, and the right line uses FJJ, FII, FHH, FGG
     * and then FF again. FG and FGG, FH and FHH, FI and FII, FJ and FJJ share a mixing function
     * and differ only in the constant.
     */
    private final static short FF=1;
    private final static short FG=2;
    private final static short FH=3;
    private final static short FI=4;
    private final static short FJ=5;
    private final static short FGG=6;
    private final static short FHH=7;
    private final static short FII=8;
    private final static short FJJ=9;
    
    /**
     * The five 32-bit chaining words: set by RIPEInit, updated after each compressed block, and
     * read out as the digest once RIPEFinish has run.
     */
    private int[] ripeBuf=new int[5];
    /**
     * The current 64-byte block as sixteen little-endian 32-bit words. compress reads it but never
     * changes it, so it must be filled before each compress call.
     */
    private int[] ripeContext=new int[16];
    
    /**
     * Starts in the initial state, although getHashValue resets it again on every call.
     */
    public RIPEMD160Hash(){
        RIPEInit();
    }
    
    /**
     * Performs one step on word a: it adds the chosen function of x, y and z, the message word w
     * and the round constant, rotates the sum left by s bits, adds e, and rotates y left by 10.
     * Java passes ints by value, so the new a and new y come back as a two-element array, and
     * every caller stores them into the variables it passed in those two positions.
     */
    private int[] RIPEStep(short funct, int a, int x, int y, int z, int e, int w, int s) {
        switch (funct) {
            // FF adds no constant. It serves both the first left round and the last right round.
            case FF: { a += (x ^ y ^ z)           + w; break; }
            case FG: { a += ((x & y) | (~x & z))  + w + (int)1518500249L; break; }
            case FH: { a += ((x | ~y) ^ z)        + w + (int)1859775393L; break; }
            // Constants above Integer.MAX_VALUE are written as longs and cast down, which keeps
            // their low 32 bits as a negative int. Because int addition wraps modulo 2^32, the sum
            // equals the unsigned result.
            case FI: { a += ((x & z) | (y & ~z))  + w + (int)2400959708L; break; }
            case FJ: { a += (x ^ (y | ~z))        + w + (int)2840853838L; break; }
            case FGG: { a += ((x & y) | (~x & z)) + w + (int)2053994217L; break; }
            case FHH: { a += ((x | ~y) ^ z)       + w + (int)1836072691L; break; }
            case FII: { a += ((x & z) | (y & ~z)) + w + (int)1548603684L; break; }
            case FJJ: { a += (x ^ (y | ~z))       + w + (int)1352829926L; break; }
        }
        
        // Rotates left by s. Every call passes s from 5 to 15, so the right shift is 17 to 27
        // bits, and >>> fills the vacated high bits with zeros before the OR. e is added only
        // after the rotation.
        a = ((a << s) | (a >>> (32-s))) + e;
        // The third input word is rotated left by 10 bits, since 22 is 32 minus 10. The caller
        // writes this value back as well.
        y = (y << 10) | (y >>> (22) );
        
        return new int[]{a, y};
    }
    
    /**
     * Initialize the hash buffer
     * 
     */
    public void RIPEInit(){
        // Fixed starting values of the five chaining words; every digest begins from them.
        ripeBuf[0]=0x67452301;
        ripeBuf[1]=0xEFCDAB89;
        ripeBuf[2]=0x98BADCFE;
        ripeBuf[3]=0x10325476;
        ripeBuf[4]=0xC3D2E1F0;
        // A fresh zeroed array discards any block words left from an earlier hash.
        ripeContext=new int[16]; 
    }
  
    
    /**
     * Mixes the sixteen words in ripeContext into ripeBuf. The left variables (aa to ee) and the
     * right variables (aaa to eee) each run five rounds of sixteen steps. Each round reads all
     * sixteen words once, in its own order and with its own shift amounts, and only the final
     * lines combine the two lines with the old chaining words.
     */
    private void compress(){
	// Both lines start from the same chaining values. ripeBuf is not written until the end, so its
	// old values are still there for the final sum.
	int aa=ripeBuf[0];
        int bb=ripeBuf[1];
	int cc=ripeBuf[2];
        int dd=ripeBuf[3];
        int ee=ripeBuf[4];
	int aaa=ripeBuf[0];
        int bbb=ripeBuf[1];
        int ccc=ripeBuf[2];
	int ddd=ripeBuf[3];
        int eee=ripeBuf[4];
        
        // Each following step passes the same five variables shifted one place (a, b, c, d, e
        // becomes e, a, b, c, d). The word just updated is therefore the next step's x, and the
        // pattern repeats every five steps.
        int[] res=RIPEStep(FF, aa, bb, cc, dd, ee, ripeContext[0], 11);
        // res[0] goes to the variable passed as a and res[1] to the one passed as y. Swapping
        // these targets would break the chain of steps.
        aa=res[0]; cc=res[1];
        res=RIPEStep(FF, ee, aa, bb, cc, dd, ripeContext[1], 14);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FF, dd, ee, aa, bb, cc, ripeContext[2], 15);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FF, cc, dd, ee, aa, bb, ripeContext[3], 12);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FF, bb, cc, dd, ee, aa, ripeContext[4], 5);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FF, aa, bb, cc, dd, ee, ripeContext[5], 8);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FF, ee, aa, bb, cc, dd, ripeContext[6], 7);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FF, dd, ee, aa, bb, cc, ripeContext[7], 9);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FF, cc, dd, ee, aa, bb, ripeContext[8], 11);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FF, bb, cc, dd, ee, aa, ripeContext[9], 13);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FF, aa, bb, cc, dd, ee, ripeContext[10], 14);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FF, ee, aa, bb, cc, dd, ripeContext[11], 15);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FF, dd, ee, aa, bb, cc, ripeContext[12], 6);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FF, cc, dd, ee, aa, bb, ripeContext[13], 7);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FF, bb, cc, dd, ee, aa, ripeContext[14], 9);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FF, aa, bb, cc, dd, ee, ripeContext[15], 8);
        aa=res[0]; cc=res[1];
		
        // Second left round: the message words are taken in a permuted order rather than 0 to 15.
        res=RIPEStep(FG, ee, aa, bb, cc, dd, ripeContext[7], 7);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FG, dd, ee, aa, bb, cc, ripeContext[4], 6);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FG, cc, dd, ee, aa, bb, ripeContext[13], 8);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FG, bb, cc, dd, ee, aa, ripeContext[1], 13);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FG, aa, bb, cc, dd, ee, ripeContext[10], 11);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FG, ee, aa, bb, cc, dd, ripeContext[6], 9);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FG, dd, ee, aa, bb, cc, ripeContext[15], 7);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FG, cc, dd, ee, aa, bb, ripeContext[3], 15);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FG, bb, cc, dd, ee, aa, ripeContext[12], 7);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FG, aa, bb, cc, dd, ee, ripeContext[0], 12);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FG, ee, aa, bb, cc, dd, ripeContext[9], 15);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FG, dd, ee, aa, bb, cc, ripeContext[5], 9);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FG, cc, dd, ee, aa, bb, ripeContext[2], 11);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FG, bb, cc, dd, ee, aa, ripeContext[14], 7);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FG, aa, bb, cc, dd, ee, ripeContext[11], 13);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FG, ee, aa, bb, cc, dd, ripeContext[8], 12);
        ee=res[0]; bb=res[1];
		
        // Third left round, mixing with (x | ~y) ^ z.
        res=RIPEStep(FH, dd, ee, aa, bb, cc, ripeContext[3], 11);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FH, cc, dd, ee, aa, bb, ripeContext[10], 13);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FH, bb, cc, dd, ee, aa, ripeContext[14], 6);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FH, aa, bb, cc, dd, ee, ripeContext[4], 7);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FH, ee, aa, bb, cc, dd, ripeContext[9], 14);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FH, dd, ee, aa, bb, cc, ripeContext[15], 9);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FH, cc, dd, ee, aa, bb, ripeContext[8], 13);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FH, bb, cc, dd, ee, aa, ripeContext[1], 15);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FH, aa, bb, cc, dd, ee, ripeContext[2], 14);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FH, ee, aa, bb, cc, dd, ripeContext[7], 8);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FH, dd, ee, aa, bb, cc, ripeContext[0], 13);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FH, cc, dd, ee, aa, bb, ripeContext[6], 6);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FH, bb, cc, dd, ee, aa, ripeContext[13], 5);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FH, aa, bb, cc, dd, ee, ripeContext[11], 12);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FH, ee, aa, bb, cc, dd, ripeContext[5], 7);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FH, dd, ee, aa, bb, cc, ripeContext[12], 5);
        dd=res[0]; aa=res[1];
		
        // Fourth left round, using the selecting function (x & z) | (y & ~z).
        res=RIPEStep(FI, cc, dd, ee, aa, bb, ripeContext[1], 11);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FI, bb, cc, dd, ee, aa, ripeContext[9], 12);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FI, aa, bb, cc, dd, ee, ripeContext[11], 14);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FI, ee, aa, bb, cc, dd, ripeContext[10], 15);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FI, dd, ee, aa, bb, cc, ripeContext[0], 14);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FI, cc, dd, ee, aa, bb, ripeContext[8], 15);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FI, bb, cc, dd, ee, aa, ripeContext[12], 9);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FI, aa, bb, cc, dd, ee, ripeContext[4], 8);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FI, ee, aa, bb, cc, dd, ripeContext[13], 9);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FI, dd, ee, aa, bb, cc, ripeContext[3], 14);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FI, cc, dd, ee, aa, bb, ripeContext[7], 5);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FI, bb, cc, dd, ee, aa, ripeContext[15], 6);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FI, aa, bb, cc, dd, ee, ripeContext[14], 8);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FI, ee, aa, bb, cc, dd, ripeContext[5], 6);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FI, dd, ee, aa, bb, cc, ripeContext[6], 5);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FI, cc, dd, ee, aa, bb, ripeContext[2], 12);
        cc=res[0]; ee=res[1];
		
        // Fifth left round. After its sixteenth step, the left results stay in aa to ee until the
        // final combination.
        res=RIPEStep(FJ, bb, cc, dd, ee, aa, ripeContext[4], 9);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FJ, aa, bb, cc, dd, ee, ripeContext[0], 15);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FJ, ee, aa, bb, cc, dd, ripeContext[5], 5);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FJ, dd, ee, aa, bb, cc, ripeContext[9], 11);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FJ, cc, dd, ee, aa, bb, ripeContext[7], 6);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FJ, bb, cc, dd, ee, aa, ripeContext[12], 8);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FJ, aa, bb, cc, dd, ee, ripeContext[2], 13);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FJ, ee, aa, bb, cc, dd, ripeContext[10], 12);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FJ, dd, ee, aa, bb, cc, ripeContext[14], 5);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FJ, cc, dd, ee, aa, bb, ripeContext[1], 12);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FJ, bb, cc, dd, ee, aa, ripeContext[3], 13);
        bb=res[0]; dd=res[1];
        res=RIPEStep(FJ, aa, bb, cc, dd, ee, ripeContext[8], 14);
        aa=res[0]; cc=res[1];
        res=RIPEStep(FJ, ee, aa, bb, cc, dd, ripeContext[11], 11);
        ee=res[0]; bb=res[1];
        res=RIPEStep(FJ, dd, ee, aa, bb, cc, ripeContext[6], 8);
        dd=res[0]; aa=res[1];
        res=RIPEStep(FJ, cc, dd, ee, aa, bb, ripeContext[15], 5);
        cc=res[0]; ee=res[1];
        res=RIPEStep(FJ, bb, cc, dd, ee, aa, ripeContext[13], 6);
        bb=res[0]; dd=res[1];
		
        // Right line: it starts from the copies made at the top and reads no left variable until
        // the final combination. Its rounds apply the left functions in reverse order, with other
        // constants, word orders and shifts.
        res=RIPEStep(FJJ, aaa, bbb, ccc, ddd, eee, ripeContext[5], 8);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FJJ, eee, aaa, bbb, ccc, ddd, ripeContext[14], 9);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FJJ, ddd, eee, aaa, bbb, ccc, ripeContext[7], 9);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FJJ, ccc, ddd, eee, aaa, bbb, ripeContext[0], 11);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FJJ, bbb, ccc, ddd, eee, aaa, ripeContext[9], 13);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FJJ, aaa, bbb, ccc, ddd, eee, ripeContext[2], 15);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FJJ, eee, aaa, bbb, ccc, ddd, ripeContext[11], 15);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FJJ, ddd, eee, aaa, bbb, ccc, ripeContext[4], 5);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FJJ, ccc, ddd, eee, aaa, bbb, ripeContext[13], 7);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FJJ, bbb, ccc, ddd, eee, aaa, ripeContext[6], 7);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FJJ, aaa, bbb, ccc, ddd, eee, ripeContext[15], 8);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FJJ, eee, aaa, bbb, ccc, ddd, ripeContext[8], 11);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FJJ, ddd, eee, aaa, bbb, ccc, ripeContext[1], 14);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FJJ, ccc, ddd, eee, aaa, bbb, ripeContext[10], 14);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FJJ, bbb, ccc, ddd, eee, aaa, ripeContext[3], 12);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FJJ, aaa, bbb, ccc, ddd, eee, ripeContext[12], 6);
        aaa=res[0]; ccc=res[1];
		
        // Second right round, with the function of FI but the constant of FII.
        res=RIPEStep(FII, eee, aaa, bbb, ccc, ddd, ripeContext[6], 9);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FII, ddd, eee, aaa, bbb, ccc, ripeContext[11], 13);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FII, ccc, ddd, eee, aaa, bbb, ripeContext[3], 15);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FII, bbb, ccc, ddd, eee, aaa, ripeContext[7], 7);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FII, aaa, bbb, ccc, ddd, eee, ripeContext[0], 12);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FII, eee, aaa, bbb, ccc, ddd, ripeContext[13], 8);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FII, ddd, eee, aaa, bbb, ccc, ripeContext[5], 9);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FII, ccc, ddd, eee, aaa, bbb, ripeContext[10], 11);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FII, bbb, ccc, ddd, eee, aaa, ripeContext[14], 7);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FII, aaa, bbb, ccc, ddd, eee, ripeContext[15], 7);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FII, eee, aaa, bbb, ccc, ddd, ripeContext[8], 12);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FII, ddd, eee, aaa, bbb, ccc, ripeContext[12], 7);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FII, ccc, ddd, eee, aaa, bbb, ripeContext[4], 6);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FII, bbb, ccc, ddd, eee, aaa, ripeContext[9], 15);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FII, aaa, bbb, ccc, ddd, eee, ripeContext[1], 13);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FII, eee, aaa, bbb, ccc, ddd, ripeContext[2], 11);
        eee=res[0]; bbb=res[1];
		
        // Third right round, sharing the function of FH with a different constant.
        res=RIPEStep(FHH, ddd, eee, aaa, bbb, ccc, ripeContext[15], 9);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FHH, ccc, ddd, eee, aaa, bbb, ripeContext[5], 7);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FHH, bbb, ccc, ddd, eee, aaa, ripeContext[1], 15);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FHH, aaa, bbb, ccc, ddd, eee, ripeContext[3], 11);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FHH, eee, aaa, bbb, ccc, ddd, ripeContext[7], 8);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FHH, ddd, eee, aaa, bbb, ccc, ripeContext[14], 6);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FHH, ccc, ddd, eee, aaa, bbb, ripeContext[6], 6);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FHH, bbb, ccc, ddd, eee, aaa, ripeContext[9], 14);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FHH, aaa, bbb, ccc, ddd, eee, ripeContext[11], 12);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FHH, eee, aaa, bbb, ccc, ddd, ripeContext[8], 13);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FHH, ddd, eee, aaa, bbb, ccc, ripeContext[12], 5);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FHH, ccc, ddd, eee, aaa, bbb, ripeContext[2], 14);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FHH, bbb, ccc, ddd, eee, aaa, ripeContext[10], 13);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FHH, aaa, bbb, ccc, ddd, eee, ripeContext[0], 13);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FHH, eee, aaa, bbb, ccc, ddd, ripeContext[4], 7);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FHH, ddd, eee, aaa, bbb, ccc, ripeContext[13], 5);
        ddd=res[0]; aaa=res[1];
		
        // Fourth right round, sharing the function of FG with a different constant.
        res=RIPEStep(FGG, ccc, ddd, eee, aaa, bbb, ripeContext[8], 15);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FGG, bbb, ccc, ddd, eee, aaa, ripeContext[6], 5);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FGG, aaa, bbb, ccc, ddd, eee, ripeContext[4], 8);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FGG, eee, aaa, bbb, ccc, ddd, ripeContext[1], 11);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FGG, ddd, eee, aaa, bbb, ccc, ripeContext[3], 14);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FGG, ccc, ddd, eee, aaa, bbb, ripeContext[11], 14);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FGG, bbb, ccc, ddd, eee, aaa, ripeContext[15], 6);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FGG, aaa, bbb, ccc, ddd, eee, ripeContext[0], 14);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FGG, eee, aaa, bbb, ccc, ddd, ripeContext[5], 6);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FGG, ddd, eee, aaa, bbb, ccc, ripeContext[12], 9);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FGG, ccc, ddd, eee, aaa, bbb, ripeContext[2], 12);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FGG, bbb, ccc, ddd, eee, aaa, ripeContext[13], 9);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FGG, aaa, bbb, ccc, ddd, eee, ripeContext[9], 12);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FGG, eee, aaa, bbb, ccc, ddd, ripeContext[7], 5);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FGG, ddd, eee, aaa, bbb, ccc, ripeContext[10], 15);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FGG, ccc, ddd, eee, aaa, bbb, ripeContext[14], 8);
        ccc=res[0]; eee=res[1];
		
        // Last right round, using FF, which adds no constant.
        res=RIPEStep(FF, bbb, ccc, ddd, eee, aaa, ripeContext[12], 8);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FF, aaa, bbb, ccc, ddd, eee, ripeContext[15], 5);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FF, eee, aaa, bbb, ccc, ddd, ripeContext[10], 12);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FF, ddd, eee, aaa, bbb, ccc, ripeContext[4], 9);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FF, ccc, ddd, eee, aaa, bbb, ripeContext[1], 12);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FF, bbb, ccc, ddd, eee, aaa, ripeContext[5], 5);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FF, aaa, bbb, ccc, ddd, eee, ripeContext[8], 14);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FF, eee, aaa, bbb, ccc, ddd, ripeContext[7], 6);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FF, ddd, eee, aaa, bbb, ccc, ripeContext[6], 8);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FF, ccc, ddd, eee, aaa, bbb, ripeContext[2], 13);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FF, bbb, ccc, ddd, eee, aaa, ripeContext[13], 6);
        bbb=res[0]; ddd=res[1];
        res=RIPEStep(FF, aaa, bbb, ccc, ddd, eee, ripeContext[14], 5);
        aaa=res[0]; ccc=res[1];
        res=RIPEStep(FF, eee, aaa, bbb, ccc, ddd, ripeContext[0], 15);
        eee=res[0]; bbb=res[1];
        res=RIPEStep(FF, ddd, eee, aaa, bbb, ccc, ripeContext[3], 13);
        ddd=res[0]; aaa=res[1];
        res=RIPEStep(FF, ccc, ddd, eee, aaa, bbb, ripeContext[9], 11);
        ccc=res[0]; eee=res[1];
        res=RIPEStep(FF, bbb, ccc, ddd, eee, aaa, ripeContext[11], 11);
        bbb=res[0]; ddd=res[1];
		
        // Each new chaining word n is the old word n+1, wrapping around, plus one left and one
        // right variable. ddd holds the new word 0 for now because ripeBuf[1] must be read before
        // the next statement overwrites it. For the same reason, ripeBuf[0] is read before it is
        // replaced last.
        ddd += cc+ripeBuf[1];
        ripeBuf[1] = ripeBuf[2] + dd + eee;
        ripeBuf[2] = ripeBuf[3] + ee + aaa;
        ripeBuf[3] = ripeBuf[4] + aa + bbb;
        ripeBuf[4] = ripeBuf[0] + bb + ccc;
        ripeBuf[0] = ddd;
    }   
   
    /**
     * Compute the final hash value and store it in ripeBuf.
     *
     *@param data Input data 
     *@param bitl buffer length in bytes
     */
    public void RIPEFinish(char[] data, int bitl){
        // Only bytes from tail onward are read. The caller must already have started from RIPEInit
        // and compressed every full 64-byte block of data in order, as getHashValue does.
        int i;
        
        // Starts the final block from all zeros, so the XORs below act as plain ORs and unused
        // bytes stay zero padding.
        ripeContext=new int[16];
        // For 130 chars, tail is 128 and two bytes remain; for 64 chars, tail is 64 and none
        // remain.
        int tail = data.length & ~0x3f; // inicio dos bytes que sobraram dos blocos de 64
        // Packs each leftover char little-endian: byte i goes to word i/4 at bit 8*(i%4), so i=5
        // lands in word 1, bits 8 to 15.
        for(i=0; i < (data.length&0x3f); ++i)
                ripeContext[i >>> 2] ^= data[tail + i] << 8*(i & 3);
        // Appends the single 1 bit as byte 0x80 right after the data. For length 5 that is word 1
        // shifted by 15. When the length is a multiple of 64, it lands in word 0 of an otherwise
        // empty block.
        ripeContext[(data.length >>> 2)&0xf] ^= 1 << (8*(data.length&3)+7);
        // Bytes 56 to 63 must hold the length. With more than 55 leftover bytes, the padded block
        // is compressed first and the length goes into a fresh zero block. With 60 leftover bytes,
        // for example, 0x80 sits at byte 60 of the first block and the second block holds only the
        // length.
        if((data.length&0x3f) > 55){
                compress();
                ripeContext=new int[16];
        }
        // Low 32 bits of the message length in bits: 3 chars give 24.
        ripeContext[14] = data.length<<3;
        // High word of the bit length: the top three bits of the char count, 0 to 3 for any array
        // length, ORed with bitl shifted left by 3. getHashValue passes 0 for bitl.
        ripeContext[15] = (data.length >>> 29) | (bitl << 3);
        // This last compress leaves the digest words in ripeBuf.
        compress();
   }
    
    /**
     * Compute the RIPEMD-160 hash.
     *
     *@param message string representation of a message
     *@return The hash value, stored in a char array
     *
     */
    public char[] getHashValue(char[] message){
        // n counts the chars not yet consumed by full blocks.
        int n;
	 char[] digest= new char[20];
        int i;
        
        // Resets the state so each call hashes independently of earlier calls on this instance.
        RIPEInit(); 
        // Loops while at least 64 chars remain. For 130 chars it compresses the blocks at offsets
        // 0 and 64 and leaves 2 for RIPEFinish, which matches the tail RIPEFinish computes. An
        // empty array skips the loop.
        for(n=message.length; n > 63; n-=64){
                int block = message.length - n; // inicio do bloco atual
                for(i=0; i < 16; ++i){
                        // Each word takes four chars, least significant first. All sixteen words
                        // are overwritten, so nothing from the previous block carries over.
                        ripeContext[i] = 
                        (message[block+i*4+3] << 24) | (message[block+i*4+2] << 16) |
                        (message[block+i*4+1] << 8) | (message[block+i*4]);}
                compress();
        }
      
        // RIPEFinish gets the whole array and relies on this loop having compressed every full
        // block.
        RIPEFinish(message, 0);
        
        // Each buffer word is written least significant byte first, and every char holds a value
        // from 0 to 255.
        for(n=0; n < 5; ++n){ 
        	// The unsigned shift turns the masked top byte into 0 to 255 instead of sign-extending
        	// it.
        	digest[n*4+3] = (char)((ripeBuf[n] & 0xFF000000) >>> 24);
        	digest[n*4+2] = (char)((ripeBuf[n] & 0x00FF0000) >>> 16);
        	digest[n*4+1] = (char)((ripeBuf[n] & 0x0000FF00) >>> 8);
        	digest[n*4] = (char)((ripeBuf[n] & 0x000000FF));
        }
        return digest;
   }
    
     /**
      * Compute the RIPEMD-160 hash of the concatenated messages.
      *
      *@param messages The message, stored in a string array
      *@return The hash value, stored in a char array
      *
      */
    public char[] getHashValue(String[] messages){
    	int idx;
    	// Joins the strings in array order with no separator, so {"ab","c"} and {"a","bc"} hash
    	// the same. An empty array hashes the empty message, and StringBuffer.append adds the text
    	// null for a null element.
    	StringBuffer allMessages = new StringBuffer();
    	for(idx = 0; idx < messages.length; idx++)
    		allMessages.append(messages[idx]);
    	// The char[] overload takes each char of the joined string as one byte.
    	return (this.getHashValue(allMessages.toString().toCharArray()));
    }
}
